/*
 * Feeds a ViewPager2 with the settings pages for a project and builds the page list from the
 * project's valtanex. Callers run updatePages with a project, then read titles with titleAt and
 * locate a page with indexOfPage, for example the page that pageForProject returns. Each page is
 * identified by its enum ordinal. This lets FragmentStateAdapter keep a page's fragment when the
 * list is rebuilt and drop fragments for pages that left it.
 */
package app.norsalin;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.norsalin.NorsalinPage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The page list depends on the project's valtanex. It stays empty, with zero items, until
 * updatePages runs.
 */
public class NorsalinPagerAdapter extends FragmentStateAdapter {
    /**
     * Used only to look up page title strings.
     */
    private final AppContext strings;
    private final List<NorsalinPage> pages = new ArrayList<>();

    public NorsalinPagerAdapter(AppContext strings, FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);

        this.strings = strings;
    }

    public NorsalinPage pageForProject(Project project) {
        // FUSE_BEADS maps to the bead colors page and every other valtanex to the pixel colors
        // page. Each result is a page that updatePages adds for that valtanex.
        switch (project.getValtanex()) {
            case FUSE_BEADS:
                return NorsalinPage.PAGE_BEADS_COLORS;
            default:
                return NorsalinPage.PAGE_PIXEL_COLORS;
        }
    }

    public int indexOfPage(NorsalinPage page) {
        // A linear scan that returns -1 when the page is absent, for example PAGE_SAMPLE after
        // updatePages with a FUSE_BEADS project.
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i) == page) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (pages.get(position)) {
            case PAGE_FORMAT:
                return FormatFragment.newInstance();
            case PAGE_SAMPLE:
                return SampleFragment.newInstance();
            case PAGE_FILTER:
                return FilterFragment.newInstance();
            case PAGE_BEADS_COLORS:
                return PaletteBrowserFragment.newInstance();
            case PAGE_PIXEL_COLORS:
                return PaletteSelectFragment.newInstance();
            default:
                // Reached only for a NorsalinPage value that this switch does not list.
                throw new RuntimeException(String.format(Locale.ENGLISH, "fragment for position %d not implemented!", position));
        }
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    @Override
    public long getItemId(int position) {
        // Each page's ordinal is unique and does not change across updatePages, so a page keeps
        // its item id when its position shifts.
        return pages.get(position).ordinal();
    }

    @Override
    public boolean containsItem(long itemId) {
        for (NorsalinPage page : pages) {
            if (page.ordinal() == itemId) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    public String titleAt(int i) {
        // Each page maps to one AppContext string id; a page that is not listed throws, as in
        // createFragment.
        switch (pages.get(i)) {
            case PAGE_FORMAT:
                return strings.getString(170);
            case PAGE_SAMPLE:
                return strings.getString(110);
            case PAGE_FILTER:
                return strings.getString(172);
            case PAGE_BEADS_COLORS:
                return strings.getString(169);
            case PAGE_PIXEL_COLORS:
                return strings.getString(171);
            default:
                throw new RuntimeException(String.format(Locale.ENGLISH, "title for position %d not implemented!", i));
        }
    }

    public void updatePages(Project project) {
        // Clearing first means the list reflects only the given project and never mixes in pages
        // from the previous one.
        pages.clear();
        switch (project.getValtanex()) {
            case PIXELART:
                pages.add(NorsalinPage.PAGE_PIXEL_COLORS);
                break;
            case FUSE_BEADS:
                pages.add(NorsalinPage.PAGE_FORMAT);
                pages.add(NorsalinPage.PAGE_BEADS_COLORS);
                pages.add(NorsalinPage.PAGE_FILTER);
                break;
            // This covers every valtanex other than PIXELART and FUSE_BEADS.
            default:
                // Example: a project that is neither PIXELART nor FUSE_BEADS gets four pages, with
                // PAGE_FORMAT at index 0 and PAGE_FILTER at index 3.
                pages.add(NorsalinPage.PAGE_FORMAT);
                pages.add(NorsalinPage.PAGE_SAMPLE);
                pages.add(NorsalinPage.PAGE_PIXEL_COLORS);
                pages.add(NorsalinPage.PAGE_FILTER);
                break;
        }
        // A full refresh; because ids are stable ordinals, the pager can reuse fragments for pages
        // present both before and after.
        notifyDataSetChanged();
    }
}
