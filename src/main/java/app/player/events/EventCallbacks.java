/*
 * Bundles eighteen handler objects into one holder with public final fields. The constructor
 * stores each argument in the field of the same type and does nothing else. Callers then read the
 * handlers straight from the fields. Because the fields are final, the set of handlers is fixed
 * for the holder's lifetime, though each handler can still change its own state.
 */
package app.player.events;

import app.handlers.AdHandler;
import app.handlers.BufferHandler;
import app.handlers.ConnectionHandler;
import app.handlers.DrmHandler;
import app.handlers.ErrorHandler;
import app.handlers.FullscreenHandler;
import app.handlers.GestureHandler;
import app.handlers.HttpHandler;
import app.handlers.InputHandler;
import app.handlers.JavaHandler;
import app.handlers.KernelHandler;
import app.handlers.LicenseHandler;
import app.handlers.MediaHandler;
import app.handlers.NetworkHandler;
import app.handlers.OutputHandler;
import app.handlers.PollHandler;
import app.handlers.QualityHandler;
import app.handlers.ReadyHandler;

///---------------------------------------------
//  نقطه واحد برای گرفتن ارجاع همه‌ی callback ها
//----------------------------------------------
public final class EventCallbacks {
    /**
     * Arguments are stored without checks, so a null argument leaves the matching field null and
     * callers see null when they read it.
     */
    public EventCallbacks(
            AdHandler  adHandler,
            BufferHandler  bufferHandler,
            ConnectionHandler  connectionHandler,
            DrmHandler  drmHandler,
            ErrorHandler  errorHandler,
            FullscreenHandler  fullscreenHandler,
            GestureHandler  gestureHandler,
            HttpHandler  httpHandler,
            InputHandler  inputHandler,
            JavaHandler  javaHandler,
            KernelHandler  kernelHandler,
            LicenseHandler  licenseHandler,
            MediaHandler  mediaHandler,
            NetworkHandler  networkHandler,
            OutputHandler  outputHandler,
            PollHandler  pollHandler,
            QualityHandler  qualityHandler,
            ReadyHandler  readyHandler) {
        // These assignments must stay in the constructor, since a final field can only be set
        // during construction.
        this.adHandler = adHandler;
        this.bufferHandler = bufferHandler;
        this.connectionHandler = connectionHandler;
        this.drmHandler = drmHandler;
        this.errorHandler = errorHandler;
        this.fullscreenHandler = fullscreenHandler;
        this.gestureHandler = gestureHandler;
        this.httpHandler = httpHandler;
        this.inputHandler = inputHandler;
        this.javaHandler = javaHandler;
        this.kernelHandler = kernelHandler;
        this.licenseHandler = licenseHandler;
        this.mediaHandler = mediaHandler;
        this.networkHandler = networkHandler;
        this.outputHandler = outputHandler;
        this.pollHandler = pollHandler;
        this.qualityHandler = qualityHandler;
        this.readyHandler = readyHandler;
    }

    /**
     * The fields are public and final: reads need no getters, and the references cannot be
     * reassigned once construction ends.
     */
    public final AdHandler adHandler;
    public final BufferHandler bufferHandler;
    public final ConnectionHandler connectionHandler;
    public final DrmHandler drmHandler;
    public final ErrorHandler errorHandler;
    public final FullscreenHandler fullscreenHandler;
    public final GestureHandler gestureHandler;
    public final HttpHandler httpHandler;
    public final InputHandler inputHandler;
    public final JavaHandler javaHandler;
    public final KernelHandler kernelHandler;
    public final LicenseHandler licenseHandler;
    public final MediaHandler mediaHandler;
    public final NetworkHandler networkHandler;
    public final OutputHandler outputHandler;
    public final PollHandler pollHandler;
    public final QualityHandler qualityHandler;

    public final ReadyHandler readyHandler;
}
