package com.draveno.wooltasia.data.web.mapper;

import java.io.Serializable;
import java.util.ArrayList;

/** list of error messages */
public class JsonErrors extends ArrayList<String> implements Serializable {

}
