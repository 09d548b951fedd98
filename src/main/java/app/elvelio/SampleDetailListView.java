/*
 * Type of the detail adapter; getResult, from ResultProvider, supplies the consumer for detail
 * updates.
 */
package app.elvelio;

import app.screen.ResultProvider;

public interface SampleDetailListView extends ResultProvider {
}
