/*
 * Holds the avatar, banner and text views of a navigation header, each filled by ID when
 * ButterKnife binds this holder to a header view.
 */
package com.draveno.wooltasia.myprojects;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.draveno.wooltasia.R;

public class NavigationHeaderViews
{
    @BindView(R.id.avatar)
    ImageView avatar;

    @BindView(R.id.banner)
    ImageView banner;

    @BindView(R.id.email)
    TextView email;

    @BindView(R.id.app_name)
    TextView appName;

    @BindView(R.id.package_name)
    TextView packageName;
}
