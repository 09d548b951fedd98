/*
 * Pins 70 int ids in public static fields and copies many layout ids from the generated R class.
 * The pinned fields form a lower-case run (a to z, then a0 to r0, from 2131427356 to 2131427542)
 * and an upper-case block, A to Z, whose values 2131427476 to 2131427511 sit above z and below a0,
 * so the two sets share no value. The R-copied fields follow R's values, and their names do not
 * always match the layout names they read.
 */
package app.resources;

public abstract class PrimaryResourceIds
{
        public static int a = 2131427356;
        public static int b = 2131427357;
        /**
         * c is three above b, leaving 2131427358 and 2131427359 unused; c through f rise by one to
         * 2131427363.
         */
        public static int c = 2131427360;
        public static int d = 2131427361;
        public static int e = 2131427362;
        public static int f = 2131427363;
        /**
         * g skips 2131427364 and 2131427365.
         */
        public static int g = 2131427366;
        /**
         * h is 18 above g; h through k take 2131427384 to 2131427387.
         */
        public static int h = 2131427384;
        public static int i = 2131427385;
        public static int j = 2131427386;
        public static int k = 2131427387;
        /**
         * l is eight above k, and m and n follow by one to 2131427397.
         */
        public static int l = 2131427395;
        public static int m = 2131427396;
        public static int n = 2131427397;
        /**
         * o is six above n; o, p and q take 2131427403 to 2131427405.
         */
        public static int o = 2131427403;
        public static int p = 2131427404;
        public static int q = 2131427405;
        /**
         * r is 52 above q, the widest step between value-adjacent pinned fields here, leaving
         * 2131427406 to 2131427456 unused.
         */
        public static int r = 2131427457;
        /**
         * s skips 2131427458 and t skips 2131427460 and 2131427461; t, u and v then run to
         * 2131427464.
         */
        public static int s = 2131427459;
        public static int t = 2131427462;
        public static int u = 2131427463;
        public static int v = 2131427464;
        /**
         * w is eight above v; w through z take 2131427472 to 2131427475, and z sits one below A.
         */
        public static int w = 2131427472;
        public static int x = 2131427473;
        public static int y = 2131427474;
        public static int z = 2131427475;
        /**
         * a0 is three above Z (2131427511), so 2131427512 and 2131427513 fall between the block
         * and this run and are unused.
         */
        public static int a0 = 2131427514;
        public static int b0 = 2131427515;
        /**
         * c0, d0 and e0 each skip one value below them, and g0 and h0 each skip two.
         */
        public static int c0 = 2131427517;
        public static int d0 = 2131427519;
        public static int e0 = 2131427521;
        public static int f0 = 2131427522;
        public static int g0 = 2131427525;
        public static int h0 = 2131427528;
        /**
         * i0 through l0 take four consecutive values, 2131427529 to 2131427532; m0 and o0 each
         * skip two values below them.
         */
        public static int i0 = 2131427529;
        public static int j0 = 2131427530;
        public static int k0 = 2131427531;
        public static int l0 = 2131427532;
        public static int m0 = 2131427535;
        public static int n0 = 2131427536;
        public static int o0 = 2131427539;
        public static int p0 = 2131427540;
        public static int q0 = 2131427541;
        /**
         * r0, at 2131427542, is the highest pinned value in this class; p0, q0 and r0 take three
         * consecutive values.
         */
        public static int r0 = 2131427542;

        /**
         * This group fills the gap between z (2131427475) and a0 (2131427514). Every
         * value here must stay inside that range and must not repeat a value from the first group.
         */
        public static int A = 2131427476;

        /**
         * C through F rise by one from 2131427478 to 2131427481.
         */
        public static int C = 2131427478;
        public static int D = 2131427479;
        public static int E = 2131427480;
        public static int F = 2131427481;
        /**
         * Declared after F, but its value falls between A and C.
         * Declaration order carries no meaning; only the values matter.
         */
        public static int B = 2131427477;
        public static int G = 2131427483;
        public static int H = 2131427484;
        public static int I = 2131427485;
        /**
         * J skips 2131427486 and L skips 2131427489; M through R then take six consecutive values
         * up to 2131427496.
         */
        public static int J = 2131427487;
        public static int K = 2131427488;
        public static int L = 2131427490;
        public static int M = 2131427491;
        public static int N = 2131427492;
        public static int O = 2131427493;
        public static int P = 2131427494;
        public static int Q = 2131427495;
        public static int R = 2131427496;
        /**
         * S is four above R, leaving 2131427497 to 2131427499 unused; S, T, U and V run to
         * 2131427503.
         */
        public static int S = 2131427500;
        public static int T = 2131427501;
        public static int U = 2131427502;
        public static int V = 2131427503;
        /**
         * W skips 2131427504; Y skips 2131427507 to 2131427509, and Z at 2131427511 is the block's
         * top, three below a0.
         */
        public static int W = 2131427505;
        public static int X = 2131427506;
        public static int Y = 2131427510;
        public static int Z = 2131427511;

        /**
         * The legacy migration screen (ProgressBarsBinding); resolved from R, not pinned.
         */
        public static int progressBarsLayout = com.draveno.wooltasia.R.layout.progress_bars;

        /**
         * Layouts of the bindings and widgets, resolved from R.
         */
        public static int appBarList = com.draveno.wooltasia.R.layout.app_bar_list;
        public static int buttonPanel = com.draveno.wooltasia.R.layout.button_panel;
        public static int buttonProgress = com.draveno.wooltasia.R.layout.button_progress;
        /**
         * buttonToolbarLayout reads button_toolbar; its name adds a Layout suffix the R layout
         * name lacks.
         */
        public static int buttonToolbarLayout = com.draveno.wooltasia.R.layout.button_toolbar;
        public static int coordinator = com.draveno.wooltasia.R.layout.coordinator;
        public static int coordinatorListLayout = com.draveno.wooltasia.R.layout.coordinator_list;
        public static int drawer = com.draveno.wooltasia.R.layout.drawer;
        public static int form = com.draveno.wooltasia.R.layout.form;
        public static int main = com.draveno.wooltasia.R.layout.main;
        public static int mainLayout = com.draveno.wooltasia.R.layout.main_layout;
        public static int pagerTab = com.draveno.wooltasia.R.layout.pager_tab;
        public static int recyclerScreen = com.draveno.wooltasia.R.layout.recycler_screen;
        public static int scrollScreenLayout = com.draveno.wooltasia.R.layout.scroll_screen;
        public static int settingsLayout = com.draveno.wooltasia.R.layout.settings_layout;
        public static int toolbarWeb = com.draveno.wooltasia.R.layout.toolbar_web;
        public static int dropdownItem = com.draveno.wooltasia.R.layout.dropdown_item;
        public static int iconLabelLayout = com.draveno.wooltasia.R.layout.icon_label;
        /**
         * Same name as the widgetStepper attribute array in AttributeResourceIds, but this field
         * is a single int layout id, not an array.
         */
        public static int widgetStepper = com.draveno.wooltasia.R.layout.widget_stepper;
        /**
         * fourFieldLayout, twoNumberLayout and singleInputLayout read layouts whose R names end in
         * _form, not _layout.
         */
        public static int fourFieldLayout = com.draveno.wooltasia.R.layout.four_field_form;
        public static int twoNumberLayout = com.draveno.wooltasia.R.layout.two_number_form;
        public static int singleInputLayout = com.draveno.wooltasia.R.layout.single_input_form;
        public static int widgetCarousel = com.draveno.wooltasia.R.layout.widget_carousel;

        /**
         * Layouts of the summary, import and export rows (project area), resolved from R.
         */
        public static int ui_row_project_image = com.draveno.wooltasia.R.layout.ui_row_project_image;
        public static int image_pair = com.draveno.wooltasia.R.layout.image_pair;
        public static int list_progress = com.draveno.wooltasia.R.layout.list_progress;

        /**
         * Layouts of the settings, sample booklet, legal and project list rows (user area),
         * resolved from R.
         */
        public static int title_value = com.draveno.wooltasia.R.layout.title_value;
        public static int title_subtitle = com.draveno.wooltasia.R.layout.title_subtitle;
        public static int single_text = com.draveno.wooltasia.R.layout.single_text;
        public static int switch_row = com.draveno.wooltasia.R.layout.switch_row;
        public static int stats_panel = com.draveno.wooltasia.R.layout.stats_panel;
        public static int frame = com.draveno.wooltasia.R.layout.frame;
        public static int frame_nested_scroll = com.draveno.wooltasia.R.layout.frame_nested_scroll;
        public static int text_only = com.draveno.wooltasia.R.layout.text_only;
        public static int image_divider = com.draveno.wooltasia.R.layout.image_divider;
        public static int image_text = com.draveno.wooltasia.R.layout.image_text;
        /**
         * specialThanksItem through webBannerLayout use camel case, and some add a Layout suffix,
         * as licenseItemLayout does for license_item; sample_item goes back to the R name as it
         * stands.
         */
        public static int specialThanksItem = com.draveno.wooltasia.R.layout.special_thanks_item;
        public static int licenseItemLayout = com.draveno.wooltasia.R.layout.license_item;
        public static int valtanexItem = com.draveno.wooltasia.R.layout.valtanex_item;
        public static int projectItemLayout = com.draveno.wooltasia.R.layout.project_item;
        public static int infoItemLayout = com.draveno.wooltasia.R.layout.info_item;
        public static int webBannerLayout = com.draveno.wooltasia.R.layout.web_banner;
        public static int sample_item = com.draveno.wooltasia.R.layout.sample_item;
        /**
         * Layouts of the norsalin pages and their rows (gdx).
         */
        public static int filterPage = com.draveno.wooltasia.R.layout.norsalin_filter_page;
        /**
         * Each field in this group drops the norsalin_ prefix of its layout;
         * fragment_palette_browser, palette_fragment and circle_label differ further, reading
         * norsalin_palette_browser, norsalin_palette_select and norsalin_palette_label.
         */
        public static int formatPage = com.draveno.wooltasia.R.layout.norsalin_format_page;
        public static int samplePage = com.draveno.wooltasia.R.layout.norsalin_sample_page;
        public static int fragment_palette_browser = com.draveno.wooltasia.R.layout.norsalin_palette_browser;
        public static int palette_fragment = com.draveno.wooltasia.R.layout.norsalin_palette_select;
        public static int presetItem = com.draveno.wooltasia.R.layout.norsalin_preset_item;
        public static int color_circle = com.draveno.wooltasia.R.layout.norsalin_color_circle;
        public static int circle_label = com.draveno.wooltasia.R.layout.norsalin_palette_label;
        public static int formatItem = com.draveno.wooltasia.R.layout.norsalin_format_item;
        public static int sampleRow = com.draveno.wooltasia.R.layout.norsalin_sample_row;
        // The colour grid's titles (TitleViewHolder binds a TextView root; text_only is the
        // sample booklet's row).
        public static int colorTitle = com.draveno.wooltasia.R.layout.norsalin_color_title;
}
