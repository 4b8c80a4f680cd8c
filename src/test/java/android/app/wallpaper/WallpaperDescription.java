// Stand-in for the host: Robolectric 4.18.1's wallpaper shadow names this Android 16 class, which
// the SDK 35 framework lacks; without it WallpaperManager cannot load under Robolectric at all.
package android.app.wallpaper;

public final class WallpaperDescription {
}
