// Stand-in for cn.uc.gamesdk.IGameUserLogin (UC game SDK): the game's own account login, which
// the SDK's login screen calls for the game-account type.
package cn.uc.gamesdk;

public interface IGameUserLogin {
	GameUserLoginResult process(String userName, String password);
}
