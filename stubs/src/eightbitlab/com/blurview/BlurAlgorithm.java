// Stand-in for the BlurView library (eightbitlab.com.blurview), which no registry serves: written
// from the app's callers. No blur is computed.
package eightbitlab.com.blurview;

/**
 * The blur a BlurView would apply.
 */
public interface BlurAlgorithm {
}
