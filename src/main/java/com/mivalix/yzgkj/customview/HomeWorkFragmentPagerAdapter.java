/*
 * Supplies a fixed number of pager pages, each a new UnitTestFragment built from its position
 * index.
 */
package com.mivalix.yzgkj.customview;

import android.support.v4.app.Fragment;

class HomeWorkFragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

  final MyHomeWorkView view;
  final int count;
  
  HomeWorkFragmentPagerAdapter(MyHomeWorkView view, android.support.v4.app.FragmentManager fragmentManager, int count)
  {
    super(fragmentManager);
    this.view = view;
    this.count = count;
  }
  
  @Override
  public int getCount()
  {
    return count;
  }

  @Override
  public Fragment getItem(int position)
  {
    // FragmentPagerAdapter calls this only when its fragment manager holds no fragment for that
    // position yet.
    return UnitTestFragment.newInstance(position);
  }
}
