/*
 * Holds int ids for styled attributes as public static fields with no methods: three pinned
 * arrays, each trailed by int fields counting 0 up to one less than its length, and three groups
 * copied from the generated R class's styleable entries when the class initializes.
 */
package app.resources;

public abstract class AttributeResourceIds
{
        /**
         * Two entries in ascending order; attributeB (0, Java's default, as it has no initializer)
         * and attributeC (1) match its two positions.
         */
        public static int attributeA[] = {2130903258, 2130904157};
        public static int attributeB;
        public static int attributeC = 1;
    
        /**
         * Four ascending entries, matched by attributeE to attributeH, 0 to 3.
         */
        public static int attributeD[] = {2130903447, 2130903448, 2130903452, 2130903455};
    
        public static int attributeE;
        public static int attributeF = 1;
        public static int attributeG = 2;
        public static int attributeH = 3;
    
        /**
         * Seven ascending entries; attributeJ to attributeP run 0 to 6, so attributeP matches the
         * last position, 2130904345.
         */
        public static int attributeI[] = {2130903686, 2130903844, 2130903861, 2130904135, 2130904343, 2130904344, 2130904345};
    
        public static int attributeJ;
        public static int attributeK = 1;
        public static int attributeL = 2;
        public static int attributeM = 3;
        public static int attributeN = 4;
        public static int attributeO = 5;
        public static int attributeP = 6;

        /**
         * Styleables of the custom views, resolved from R.
         */
        public static int CIRCLE_VIEW[] = com.draveno.wooltasia.R.styleable.CircleView;
        /**
         * In R's styleable scheme a Name_attr field is a position in the Name array, so
         * CIRCLE_VIEW_COLOR pairs with CIRCLE_VIEW, as the VECTOR_TEXT_VIEW and widgetStepper
         * fields below pair with theirs.
         */
        public static int CIRCLE_VIEW_COLOR = com.draveno.wooltasia.R.styleable.CircleView_circleColor;
        public static int CIRCLE_VIEW_INSET = com.draveno.wooltasia.R.styleable.CircleView_circleInset;

        public static int VECTOR_TEXT_VIEW[] = com.draveno.wooltasia.R.styleable.VectorTextView;
        public static int VECTOR_TEXT_VIEW_BOTTOM = com.draveno.wooltasia.R.styleable.VectorTextView_drawableBottomCompat;
        public static int VECTOR_TEXT_VIEW_LEFT = com.draveno.wooltasia.R.styleable.VectorTextView_drawableLeftCompat;
        public static int VECTOR_TEXT_VIEW_RIGHT = com.draveno.wooltasia.R.styleable.VectorTextView_drawableRightCompat;
        public static int VECTOR_TEXT_VIEW_TOP = com.draveno.wooltasia.R.styleable.VectorTextView_drawableTopCompat;

        public static int widgetStepper[] = com.draveno.wooltasia.R.styleable.WidgetStepper;
        public static int widgetStepperLabel = com.draveno.wooltasia.R.styleable.WidgetStepper_stepperLabel;
        public static int widgetStepperMax = com.draveno.wooltasia.R.styleable.WidgetStepper_stepperMax;
        public static int widgetStepperMin = com.draveno.wooltasia.R.styleable.WidgetStepper_stepperMin;
        public static int widgetStepperShowPlusSign = com.draveno.wooltasia.R.styleable.WidgetStepper_stepperShowPlusSign;
        public static int widgetStepperStepSize = com.draveno.wooltasia.R.styleable.WidgetStepper_stepperStepSize;
        public static int widgetStepperSuffix = com.draveno.wooltasia.R.styleable.WidgetStepper_stepperSuffix;
        public static int widgetStepperValue = com.draveno.wooltasia.R.styleable.WidgetStepper_stepperValue;
}
