/*
 * Model is a BaseApiClient subclass that adds no members.
 */
package app.model;

import api.BaseApiClient;

public class Model extends BaseApiClient {

}
