package com.drametro.android.konepad;

/**
 * This interface must be implemented by activities that contain this
 * fragment to allow an interaction in this fragment to be communicated
 * to the activity and potentially other fragments contained in that
 * activity.
 * 
 */
public interface BackHandledInterface {

	/**
	 * When fragment is the currently selected page (root fragment), it should automatically set itself as the selected fragment when it's
	 * <code>onResume()</code> gets called. This will allow the activity to forward
	 * its <code>onBackPressed()</code> to the fragment.
	 * 
	 * For fragments that would like to implement <code>onBackPressed</code> by
	 * themselves this interface allow the activity to communicate passively with
	 * its selected fragment through this method.
	 * 
	 */
	
	public abstract void setSelectedFragment(BackHandledFragment selectedFragment);

}
