package app.resources;

public abstract class AttributeResourceIds
{
        /**
         * The int fields after each array are positions within it. Here attributeB and attributeC
         * are indexes 0 and 1.
         */
        public static int attributeA[] = {2130903258, 2130904157};
        /**
         * Has no initializer, so it holds Java's default 0, the first index.
         */
        public static int attributeB;
        public static int attributeC = 1;
    
        /**
         * Elements are in ascending order, and attributeE to attributeH (0 to 3) depend on that
         * order. Inserting an element shifts every later index.
         */
        public static int attributeD[] = {2130903447, 2130903448, 2130903452, 2130903455};
    
        public static int attributeE;
        public static int attributeF = 1;
        public static int attributeG = 2;
        public static int attributeH = 3;
    
        /**
         * Seven elements, indexed 0 to 6 by attributeJ through attributeP.
         */
        public static int attributeI[] = {2130903686, 2130903844, 2130903861, 2130904135, 2130904343, 2130904344, 2130904345};
    
        public static int attributeJ;
        public static int attributeK = 1;
        public static int attributeL = 2;
        public static int attributeM = 3;
        public static int attributeN = 4;
        public static int attributeO = 5;
        public static int attributeP = 6;
}
