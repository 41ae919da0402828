// Stand-in for cn.uc.gamesdk.UCLogLevel (UC game SDK): log levels, least verbose first, as
// FileLogger compares their ordinals.
package cn.uc.gamesdk;

public enum UCLogLevel {
	ERROR, WARN, DEBUG
}
