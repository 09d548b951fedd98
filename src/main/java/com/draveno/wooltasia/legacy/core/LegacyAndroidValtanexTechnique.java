package com.draveno.wooltasia.legacy.core;

import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;

/**
 * Declares no members, so it behaves exactly as ValtanexTechnique.
 */
public class LegacyAndroidValtanexTechnique extends ValtanexTechnique {
}
