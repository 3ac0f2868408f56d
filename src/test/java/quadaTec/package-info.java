/** The game's tests: real text bounds and pixels, on the 360x640 dp screen of robolectric.properties. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package quadaTec;

import org.robolectric.annotation.GraphicsMode;
