/*
 * Feeds a pager with one noise-category page per position and hands the count, page creation and
 * titles to static methods of NoiseCategoryFragment. The adapter itself keeps only the Context it
 * passes on.
 */
package com.eldalix.android.babydreambox.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.eldalix.android.babydreambox.fragment.NoiseCategoryFragment;

public final class CategoryPagerAdapter extends FragmentPagerAdapter
{
  Context context = null;

  public CategoryPagerAdapter(Context paramContext,
      FragmentManager paramFragmentManager)
  {
    super(paramFragmentManager);
    this.context = paramContext;
    NoiseCategoryFragment.newInstance(this.context, 0);
  }

  public final int getCount()
  {
    return NoiseCategoryFragment.getCount();
  }

  /**
   * FragmentPagerAdapter calls this only for positions whose fragment its manager does not hold
   * yet.
   */
  public final Fragment getItem(int paramInt)
  {
    return NoiseCategoryFragment.newInstance(this.context, paramInt);
  }

  public final int getItemPosition(Object paramObject)
  {
    // Every existing page keeps its place on notifyDataSetChanged; NoisesFragment.selectPage sets a
    // new adapter to rebuild the pages.
    return POSITION_UNCHANGED;
  }

  public final CharSequence getPageTitle(int paramInt)
  {
    return NoiseCategoryFragment.getTitle(paramInt);
  }
}
