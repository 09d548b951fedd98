package resources;

/**
 * Drawables of ListResourceTable, named by the letters it lists them with. Entries no screen shows
 * share the plain list icon.
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static int U = com.draveno.wooltasia.R.drawable.ic_list_entry;
    public static int V = com.draveno.wooltasia.R.drawable.ic_list_entry;
    public static int T = com.draveno.wooltasia.R.drawable.ic_list_entry;
    public static int X = com.draveno.wooltasia.R.drawable.ic_list_entry;
    public static int q = com.draveno.wooltasia.R.drawable.ic_list_entry;
    public static int W = com.draveno.wooltasia.R.drawable.ic_list_entry;
    public static int p = com.draveno.wooltasia.R.drawable.ic_embroidery;
    public static int B = com.draveno.wooltasia.R.drawable.ic_knitting;
    public static int o = com.draveno.wooltasia.R.drawable.ic_crocheting;
    public static int s = com.draveno.wooltasia.R.drawable.ic_list_entry;
    public static int t = com.draveno.wooltasia.R.drawable.ic_list_entry;
    public static int E = com.draveno.wooltasia.R.drawable.ic_painting;
    public static int u = com.draveno.wooltasia.R.drawable.ic_fuse_beads;
    public static int F = com.draveno.wooltasia.R.drawable.ic_list_entry;
    public static int D = com.draveno.wooltasia.R.drawable.ic_other;
    public static int J = com.draveno.wooltasia.R.drawable.ic_pixelart;
    public static int a = com.draveno.wooltasia.R.drawable.ic_account;
    public static int h = com.draveno.wooltasia.R.drawable.ic_list_entry;
    public static int j = com.draveno.wooltasia.R.drawable.ic_list_entry;
    public static int m = com.draveno.wooltasia.R.drawable.ic_list_entry;
    public static int k = com.draveno.wooltasia.R.drawable.ic_list_entry;
    public static int l = com.draveno.wooltasia.R.drawable.ic_list_entry;
    public static int Q = com.draveno.wooltasia.R.drawable.ic_list_entry;
    public static int c = com.draveno.wooltasia.R.drawable.ic_sample_booklet;
    public static int I = com.draveno.wooltasia.R.drawable.ic_list_entry;
    public static int S = com.draveno.wooltasia.R.drawable.ic_list_entry;
    public static int v = com.draveno.wooltasia.R.drawable.ic_list_entry;
    public static int d = com.draveno.wooltasia.R.drawable.ic_list_entry;
    public static int f = com.draveno.wooltasia.R.drawable.ic_list_entry;
    public static int K = com.draveno.wooltasia.R.drawable.ic_list_entry;
    public static int C = com.draveno.wooltasia.R.drawable.ic_list_entry;
    public static int A = com.draveno.wooltasia.R.drawable.ic_licenses;
    public static int b = com.draveno.wooltasia.R.drawable.ic_list_entry;
    public static int H = com.draveno.wooltasia.R.drawable.ic_privacy;
    public static int P = com.draveno.wooltasia.R.drawable.ic_website;
    public static int O = com.draveno.wooltasia.R.drawable.ic_backup;
    public static int z = com.draveno.wooltasia.R.drawable.ic_imprint;
    public static int N = com.draveno.wooltasia.R.drawable.ic_settings;
    public static int r = com.draveno.wooltasia.R.drawable.ic_list_entry;
    public static int G = com.draveno.wooltasia.R.drawable.ic_list_entry;
    public static int w = com.draveno.wooltasia.R.drawable.ic_facebook;
    public static int e = com.draveno.wooltasia.R.drawable.ic_list_entry;
    public static int M = com.draveno.wooltasia.R.drawable.ic_list_entry;
    public static int L = com.draveno.wooltasia.R.drawable.ic_list_entry;
    public static int R = com.draveno.wooltasia.R.drawable.ic_list_entry;
}
