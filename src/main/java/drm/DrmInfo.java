package drm;

/**
 * DRM settings of a source.
 */
public class DrmInfo {
}
