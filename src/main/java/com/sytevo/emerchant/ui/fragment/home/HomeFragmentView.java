/*
 * Contract HomeFragment implements for its presenter; it declares no methods.
 */
package com.sytevo.emerchant.ui.fragment.home;

interface HomeFragmentView {
}
