/*
 * Registers the plain idiom-guessing game under an ARouter path as a ModuleProvider. init does
 * nothing, and getFragment calls GuessIdiomFragment.newInstance() on each request.
 */
package app.game.guessidiom.route;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.zaltavia.game_guess_idiom.fragment.GuessIdiomFragment;

import app.game.base.service.provider.ModuleProvider;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(name = "猜成语游戏",path = "/moduleGameGuessIdiom/GuessIdiomFragment")
public class GuessIdiomFragmentService implements ModuleProvider {
    @Override
    public void init(Context arg0) {

    }

    @Override
    public Fragment getFragment() {
        return GuessIdiomFragment.newInstance();

    }
}
