package exporting;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.project2.ProjectFragment;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.features.export.pdf.ExportPDFFragment;

import java.util.UUID;

/**
 * The pages of the export screen: 0 is the cloud backup, 1 the PDF export (the page the PDF
 * notification opens).
 */
public class ExportPagerAdapter extends FragmentStateAdapter {

    private final AppContext context;
    private final UUID projectId;

    public ExportPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, AppContext context, UUID projectId) {
        super(fragmentManager, lifecycle);
        this.context = context;
        this.projectId = projectId;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (position == 0) {
            return ProjectFragment.newInstance(projectId);
        }
        return ExportPDFFragment.newInstance(projectId);
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    /**
     * The icon each page shows for its first state.
     */
    public Drawable getTabIcon(int position) {
        return (Drawable) context.getMappedObject(position == 0 ? 17 : 24, Drawable.class);
    }

    /**
     * The label each page shows above its state.
     */
    public String getTabTitle(int position) {
        return context.getString(position == 0 ? 20 : 87);
    }
}
