// Stand-in for Fragmentation (not served by any registry here): only the members this app calls.
package me.yokeyword.fragmentation;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

public class SupportActivity extends AppCompatActivity {

    /**
     * The visible SupportFragments get the back press first; if none takes it,
     * onBackPressedSupport() handles it.
     */
    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof SupportFragment && ((SupportFragment) fragment).isSupportVisible()
                    && ((SupportFragment) fragment).onBackPressedSupport()) {
                return;
            }
        }
        onBackPressedSupport();
    }

    /**
     * Pops the fragment back stack if it has entries, otherwise finishes the activity.
     */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    /**
     * Adds all fragments to the container, shows the one at showPosition and hides the rest.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... fragments) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            ft.add(containerId, fragments[i], fragments[i].getClass().getName());
            if (i != showPosition) {
                ft.hide(fragments[i]);
            }
        }
        ft.commitAllowingStateLoss();
    }

    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        if (showFragment == hideFragment) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction().show(showFragment);
        if (hideFragment != null) {
            ft.hide(hideFragment);
        }
        ft.commitAllowingStateLoss();
    }
}
