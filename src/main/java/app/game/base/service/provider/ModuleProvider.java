package app.game.base.service.provider;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * A module's page, served under a route path: the main screen shows getFragment() as a tab.
 */
public interface ModuleProvider extends IProvider {
    Fragment getFragment();
}
