package renditions;

/**
 * One rendition of an ad.
 */
public class Rendition {
}
