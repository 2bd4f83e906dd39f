// Host part, for the tests: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16
// class in its method signatures, and android-all 15 (SDK 35) lacks it, so WallpaperManager
// cannot load without it. An empty placeholder is enough: on SDK 35 nothing creates one.
package android.app.wallpaper;

public final class WallpaperDescription {
}
