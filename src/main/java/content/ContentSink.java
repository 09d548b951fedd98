/*
 * Adds no members to ContentEndpoint; it serves only as a distinct marker type.
 */
package content;

import endpoint.ContentEndpoint;

public interface ContentSink extends ContentEndpoint {

}
