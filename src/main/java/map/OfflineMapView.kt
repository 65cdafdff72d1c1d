package map

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import org.osmdroid.config.Configuration
import org.osmdroid.tileprovider.MapTileProviderBasic
import org.osmdroid.tileprovider.modules.TileWriter
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.views.MapView
import java.io.File

/**
 * The osmdroid map view the layouts use: its tile cache is a folder of files under the app's cache
 * (osmdroid's default cache is an SQLite database), and under the test host it downloads no tiles.
 */
class OfflineMapView(context: Context, attrs: AttributeSet?) :
    MapView(context, tileProvider(context), null, attrs) {

    init {
        setUseDataConnection(Build.FINGERPRINT != "robolectric")
    }

    private companion object {
        fun tileProvider(context: Context): MapTileProviderBasic {
            Configuration.getInstance().apply {
                userAgentValue = context.packageName
                osmdroidBasePath = File(context.cacheDir, "osmdroid")
                osmdroidTileCache = File(osmdroidBasePath, "tiles")
            }
            return MapTileProviderBasic(context, TileSourceFactory.DEFAULT_TILE_SOURCE, TileWriter())
        }
    }
}
