package providers;

import spi.ServiceProvider;

/** The one provider that is always present. */
public final class DefaultProvider implements ServiceProvider {
}
