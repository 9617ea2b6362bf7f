/*
 * Mutable, chainable builder that collects media format properties and hands itself to the Format
 * constructor in build(). Most numeric properties start at -1, volume at 1.0, the timeout at
 * Long.MAX_VALUE, and a few keep Java's default 0; object properties start null. A builder can
 * also be seeded from an existing Format to copy it and change only some fields. Package-private
 * static accessors give same-package code read access to every private field.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzbq;
import com.google.android.gms.internal.ads.zzx;

import java.util.List;

public final class FormatBuilder
{
    @Nullable
    private String label;
    
    @Nullable
    private String title;
    @Nullable
    private String description;

    @Nullable
    private String mimeType;
    
    @Nullable
    private String contentType;
    
    @Nullable
    private List items;
    
    @Nullable
    private zzx metadata;
    
    /**
     * Starts at -1.0f from the public constructor; setAspectRatio stores any value, negative
     * included, without checking.
     */
    private float aspectRatio;
    
    /**
     * Not assigned by the public constructor, so it stays 0 until setEncoderType is called.
     */
    private int encoderType;
    
    @Nullable
    private byte[] payload;
    
    /**
     * Defaults to 1.0f rather than -1, unlike most other numeric fields.
     */
    private float volume;
    
    private int flags;
    
    private int priority;
    /**
     * Like type and encoderType, these two default to 0 rather than -1.
     */
    private int sizeHint;
    private int retryCount;
    @Nullable
    private FormatExtras extras;
    private int mode;
    private int type;
    private int duration;
    @Nullable
    private zzbq drmSession;
    private int minBuffer;
    private int bitrate;
    private int height;
    private int width;
    private int quality;
    private int level;
    
    @Nullable
    private String language;
    
    private int frameRate;
    
    /**
     * Defaults to Long.MAX_VALUE from the public constructor.
     */
    private long timeoutMillis;
    /**
     * Every setter returns this, so calls can be chained, e.g. new
     * FormatBuilder().setWidth(640).setHeight(360).build().
     */
    public final FormatBuilder setMode(final int mode) {
        this.mode = mode;
        return this;
    }
    
    public final FormatBuilder setMetadata(@Nullable final zzx metadata) {
        this.metadata = metadata;
        return this;
    }
    
    /**
     * Only the fields assigned here get non-zero defaults; label, title, description, mime and
     * content types, items, metadata, payload, extras, DRM session, language, encoderType,
     * sizeHint, retryCount and type stay null or 0.
     */
    public FormatBuilder() {
        this.width = -1;
        this.height = -1;
        this.bitrate = -1;
        this.timeoutMillis = Long.MAX_VALUE;
        this.duration = -1;
        this.frameRate = -1;
        this.aspectRatio = -1.0f;
        this.volume = 1.0f;
        this.minBuffer = -1;
        this.quality = -1;
        this.priority = -1;
        this.level = -1;
        this.flags = -1;
        // Explicitly 0, which matches the field's default value anyway.
        this.mode = 0;
    }
    
    public final FormatBuilder setSizeHint(final int sizeHint) {
        this.sizeHint = sizeHint;
        return this;
    }
    
    public final FormatBuilder setRetryCount(final int retryCount) {
        this.retryCount = retryCount;
        return this;
    }
    
    public final FormatBuilder setExtras(@Nullable final FormatExtras extras) {
        this.extras = extras;
        return this;
    }
    
    public final FormatBuilder setAspectRatio(final float aspectRatio) {
        this.aspectRatio = aspectRatio;
        return this;
    }
    
    // The argument is ignored; the content type is always set to JPEG.
    public final FormatBuilder setJpegContentType(@Nullable final String s) {
        this.contentType = "image/jpeg";
        return this;
    }
    
    public final FormatBuilder setFrameRate(final int frameRate) {
        this.frameRate = frameRate;
        return this;
    }
    
    /**
     * For example, 42 becomes the label "42" and -7 becomes "-7"; any earlier label is replaced.
     */
    public final FormatBuilder setLabelFromInt(final int i) {
        this.label = Integer.toString(i);
        return this;
    }
    
    public final FormatBuilder setLabel(@Nullable String label) {
        this.label = label;
        return this;
    }
    
    /**
     * Stores the list reference itself, so the builder holds the caller's list rather than a copy
     * of it.
     */
    public final FormatBuilder setItems(@Nullable final List items) {
        this.items = items;
        return this;
    }
    
    public final FormatBuilder setTitle(@Nullable final String title) {
        this.title = title;
        return this;
    }
    
    public final FormatBuilder setDescription(@Nullable final String description) {
        this.description = description;
        return this;
    }
    
    /**
     * Setters store values without validation; for example setBitrate(-2) or setWidth(0) are kept
     * exactly as given.
     */
    public final FormatBuilder setBitrate(final int bitrate) {
        this.bitrate = bitrate;
        return this;
    }
    
    public final FormatBuilder setDrmSession(@Nullable final zzbq drmSession) {
        this.drmSession = drmSession;
        return this;
    }
    
    public final FormatBuilder setLevel(final int level) {
        this.level = level;
        return this;
    }
    
    public final FormatBuilder setHeight(final int height) {
        this.height = height;
        return this;
    }
    
    public final FormatBuilder setVolume(final float volume) {
        this.volume = volume;
        return this;
    }
    
    /**
     * The array is kept by reference, so later writes by the caller into it are visible through
     * this builder.
     */
    public final FormatBuilder setPayload(@Nullable final byte[] payload) {
        this.payload = payload;
        return this;
    }
    
    public final FormatBuilder setEncoderType(final int encoderType) {
        this.encoderType = encoderType;
        return this;
    }
    
    public final FormatBuilder setLanguage(@Nullable final String language) {
        this.language = language;
        return this;
    }
    
    public final FormatBuilder setPriority(final int priority) {
        this.priority = priority;
        return this;
    }
    
    public final FormatBuilder setType(final int type) {
        this.type = type;
        return this;
    }
    
    public final FormatBuilder setMinBuffer(final int minBuffer) {
        this.minBuffer = minBuffer;
        return this;
    }
    
    public final FormatBuilder setTimeoutMillis(final long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }
    
    public final FormatBuilder setDuration(final int duration) {
        this.duration = duration;
        return this;
    }
    
    /**
     * A new Format is created on every call, each from this builder's current values.
     */
    public final Format build() {
        return new Format(this);
    }
    
    public final FormatBuilder setFlags(final int flags) {
        this.flags = flags;
        return this;
    }
    
    public final FormatBuilder setWidth(final int width) {
        this.width = width;
        return this;
    }
    
    public final FormatBuilder setQuality(final int quality) {
        this.quality = quality;
        return this;
    }
    
    public final FormatBuilder setMimeType(@Nullable final String mimeType) {
        this.mimeType = mimeType;
        return this;
    }
    
    /**
     * Copies all 29 fields from the given format; reference fields such as items, payload,
     * metadata, extras and the DRM session are shared with that format rather than duplicated.
     */
    FormatBuilder(final Format format, final FormatAccess access) {
        this.label = format.label;
        this.title = format.title;
        this.description = format.description;
        this.type = format.type;
        this.width = format.width;
        this.height = format.height;
        this.mimeType = format.mimeType;
        this.drmSession = format.drmSession;
        this.contentType = format.contentType;
        this.language = format.language;
        this.bitrate = format.bitrate;
        this.items = format.items;
        this.metadata = format.metadata;
        this.timeoutMillis = format.timeoutMillis;
        this.duration = format.duration;
        this.frameRate = format.frameRate;
        this.aspectRatio = format.aspectRatio;
        this.encoderType = format.encoderType;
        this.volume = format.volume;
        this.payload = format.payload;
        this.minBuffer = format.minBuffer;
        this.extras = format.extras;
        this.quality = format.quality;
        this.priority = format.priority;
        this.level = format.level;
        this.sizeHint = format.sizeHint;
        this.retryCount = format.retryCount;
        this.flags = format.flags;
        this.mode = format.mode;
    }
    
    /**
     * The static accessors below take the builder explicitly and return its fields unchanged, so
     * defaults such as -1, 0 or null reach callers as is.
     */
    static float getAspectRatio(final FormatBuilder formatBuilder) {
        return formatBuilder.aspectRatio;
    }
    
    static int getFrameRate(final FormatBuilder formatBuilder) {
        return formatBuilder.frameRate;
    }
    
    static long getTimeoutMillis(final FormatBuilder formatBuilder) {
        return formatBuilder.timeoutMillis;
    }
    
    static float getVolume(final FormatBuilder formatBuilder) {
        return formatBuilder.volume;
    }
    
    static byte[] getPayload(final FormatBuilder formatBuilder) {
        return formatBuilder.payload;
    }
    
    static int getEncoderType(final FormatBuilder formatBuilder) {
        return formatBuilder.encoderType;
    }
    
    static int getPriority(final FormatBuilder formatBuilder) {
        return formatBuilder.priority;
    }
    
    static int getQuality(final FormatBuilder formatBuilder) {
        return formatBuilder.quality;
    }
    
    static int getLevel(final FormatBuilder formatBuilder) {
        return formatBuilder.level;
    }
    
    static int getMode(final FormatBuilder formatBuilder) {
        return formatBuilder.mode;
    }
    
    static int getType(final FormatBuilder formatBuilder) {
        return formatBuilder.type;
    }
    
    static int getWidth(final FormatBuilder formatBuilder) {
        return formatBuilder.width;
    }
    
    static int getHeight(final FormatBuilder formatBuilder) {
        return formatBuilder.height;
    }
    
    static int getBitrate(final FormatBuilder formatBuilder) {
        return formatBuilder.bitrate;
    }
    
    static int getMinBuffer(final FormatBuilder formatBuilder) {
        return formatBuilder.minBuffer;
    }
    
    static int getDuration(final FormatBuilder formatBuilder) {
        return formatBuilder.duration;
    }
    
    static int getFlags(final FormatBuilder formatBuilder) {
        return formatBuilder.flags;
    }
    
    static int getSizeHint(final FormatBuilder formatBuilder) {
        return formatBuilder.sizeHint;
    }
    
    static int getRetryCount(final FormatBuilder formatBuilder) {
        return formatBuilder.retryCount;
    }
    
    static FormatExtras getExtras(final FormatBuilder formatBuilder) {
        return formatBuilder.extras;
    }
    
    static String getLanguage(final FormatBuilder formatBuilder) {
        return formatBuilder.language;
    }
    
    static String getDescription(final FormatBuilder formatBuilder) {
        return formatBuilder.description;
    }
    
    static String getTitle(final FormatBuilder formatBuilder) {
        return formatBuilder.title;
    }
    
    static List getItems(final FormatBuilder formatBuilder) {
        return formatBuilder.items;
    }
    
    static String getLabel(final FormatBuilder formatBuilder) {
        return formatBuilder.label;
    }
    
    static zzbq getDrmSession(final FormatBuilder formatBuilder) {
        return formatBuilder.drmSession;
    }
    
    static zzx getMetadata(final FormatBuilder formatBuilder) {
        return formatBuilder.metadata;
    }
    
    /**
     * Yields "image/jpeg" once setJpegContentType has been called; otherwise the value copied from
     * a format, or null.
     */
    static String getContentType(final FormatBuilder formatBuilder) {
        return formatBuilder.contentType;
    }
    
    static String getMimeType(final FormatBuilder formatBuilder) {
        return formatBuilder.mimeType;
    }
}
