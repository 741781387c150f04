package player.support;

import player.registry.ViewModelRegistry;

/**
 * Owns the view model registry and hands it to whoever holds it as a provider.
 */
public final class RegistryOwner implements ViewModelRegistry.Provider {
    public final ViewModelRegistry registry;

    public RegistryOwner(ViewModelRegistry registry) {
        this.registry = registry;
    }
}
