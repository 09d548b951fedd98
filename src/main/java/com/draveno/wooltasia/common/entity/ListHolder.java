/*
 * Holds two raw, mutable lists, primary and secondary, each starting empty.
 */
package com.draveno.wooltasia.common.entity;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ListHolder {
    private List secondary = new ArrayList();
    private List primary = new ArrayList();
}
