package com.gartevik.world.livewallpaper.legend;

// Wrapper for environment-based constants.
public final class BuildConfig {

	public static final boolean DEBUG = true;
}
