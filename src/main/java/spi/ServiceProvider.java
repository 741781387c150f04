package spi;

/** A provider that PlayerEnums.loadProviders hands out. */
public interface ServiceProvider {
}
