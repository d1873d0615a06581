// Stand-in for a leaderboard service, which can't be had here: keeps each leaderboard's best score
// in memory and shows it in a plain dialog.
package stubs.services;

import android.app.AlertDialog;

import com.ZalreNix.lib.ZalreNixActivity;
import com.ZalreNix.lib.ZalreNixGameKitInterface;

import java.util.HashMap;

public class LeaderboardService implements ZalreNixGameKitInterface {
	private boolean mSignedIn = false;
	private final HashMap<String, Integer> mBestScores = new HashMap<String, Integer>();

	@Override
	public String getType() {
		return "leaderboard";
	}

	/** An empty key leaves the game signed out. */
	@Override
	public void initialize(String pUserInfo) {
		mSignedIn = pUserInfo != null && !pUserInfo.equals("");
	}

	@Override
	public void submitHighScore(int nScore, String pLeaderboard) {
		Integer best = mBestScores.get(pLeaderboard);
		if (mSignedIn && (best == null || nScore > best)) {
			mBestScores.put(pLeaderboard, nScore);
		}
	}

	@Override
	public void showLeaderboard(String pLeaderboard) {
		Integer best = mBestScores.get(pLeaderboard);
		new AlertDialog.Builder(ZalreNixActivity.getInstance())
				.setTitle(pLeaderboard)
				.setMessage(best == null ? "No score yet" : "Best score: " + best)
				.setPositiveButton("OK", null)
				.show();
	}

	public Integer getBestScore(String pLeaderboard) {
		return mBestScores.get(pLeaderboard);
	}
}
