/*
 * Five cloud synchronisation states a project view model reports through getSyncState.
 */
package com.draveno.wooltasia.common.project;

public enum SyncState {

    CLOUD_OFF,

    CLOUD_ERROR,

    CLOUD_PENDING,

    CLOUD_SYNC,

    CLOUD_OK

}
