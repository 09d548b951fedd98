/*
 * Two lists that start empty; the getters return the live lists.
 */
package app.message;

import java.util.ArrayList;
import java.util.List;

public class ListPair {
    private List secondList = new ArrayList<>();
    private List firstList = new ArrayList<>();

    public List getSecondList() {
        return secondList;
    }

    public List getFirstList() {
        return firstList;
    }
}
