/*
 * Holds R.layout ids for list rows as constants; the private constructor prevents instances.
 */
package app.resources;

import com.draveno.wooltasia.R;

/**
 * Layouts of the list rows, as aapt gives them in R.layout.
 */
public final class Layouts
{
        private Layouts()
        {
        }

        public static final int item_detail = R.layout.item_detail;
        public static final int item_property = R.layout.item_property;
        public static final int item_property_header = R.layout.item_property_header;
        public static final int item_shop_offer = R.layout.item_shop_offer;
        public static final int item_web_view = R.layout.item_web_view;
        /**
         * Unlike the fields above it, this one uses camel case, and it refers to plate_size_item.
         */
        public static final int plateSizeItem = R.layout.plate_size_item;
}
