package com.sytevo.emerchant.ui.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Remembers the fragments currently instantiated, keyed by page position, so callers can reach a
 * live page.
 */
public abstract class SmartFragmentStatePagerAdapter extends FragmentStatePagerAdapter{
    // Sparse array to keep track of registered Fragment in memory
    private SparseArray<Fragment> registeredFragments;

    public SmartFragmentStatePagerAdapter (FragmentManager fragmentManager){
        super(fragmentManager);
        registeredFragments = new SparseArray<>();
    }

    //Destroy item from Fragment Manager and from SparseArray
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the entry before the fragment is destroyed keeps a dead fragment from being
        // returned.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    //Get registered Fragment at given position
    public Fragment getRegisteredFragment (int position){
        // Returns null for pages not yet instantiated or already destroyed.
        return registeredFragments.get(position);
    }

    //Instantiate Fragment at given position and register it
    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }
}
