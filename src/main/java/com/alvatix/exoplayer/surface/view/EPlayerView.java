/*
 * Renders an ExoPlayer's video through OpenGL ES 2, drawing only on demand. onSurfaceCreated runs
 * on the GL thread: it makes an external texture and its SurfaceTexture, then posts the Surface
 * that wraps it to the main thread, where the player is switched over to it. Each frame the player
 * queues calls onFrameAvailable, which asks for one onDrawFrame pass. The surface and player
 * fields are used on the main thread, the texture and shader on the GL thread, and shaderReady
 * tells the GL thread to run setup on the current shader before its next draw.
 */
package com.alvatix.exoplayer.surface.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.Surface;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlayer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.core.GlShader;

/**
 * Shows a player's video through a GlShader: the player draws into a SurfaceTexture of this view,
 * and each new frame is drawn on the view by the shader set (the plain GlShader when none is).
 */
public class EPlayerView extends GLSurfaceView implements GLSurfaceView.Renderer,
        SurfaceTexture.OnFrameAvailableListener {
    /**
     * Texture-coordinate transform that the SurfaceTexture reports for the frame just latched; it
     * is refilled on each draw and handed to the shader.
     */
    private final float[] stMatrix = new float[16];
    @Nullable
    private ExoPlayer player;
    @Nullable
    private Surface surface;
    private SurfaceTexture surfaceTexture;
    private int texture;
    private GlShader shader = new GlShader();
    /**
     * False after a shader swap or a new GL surface, so onDrawFrame runs setup in the current
     * context before it draws.
     */
    private boolean shaderReady;

    public EPlayerView(Context context) {
        this(context, null);
    }

    public EPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must come before setRenderer, because GLSurfaceView fixes the context version when the
        // renderer is set.
        setEGLContextClientVersion(2);
        setRenderer(this);
        // Draws only when requestRender is called, which onFrameAvailable and setGlShader do.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    @Nullable
    public ExoPlayer getPlayer() {
        return player;
    }

    /** The player draws into this view from now on; the previous one stops. */
    public void setPlayer(@Nullable ExoPlayer player) {
        if (this.player != null && surface != null) {
            this.player.clearVideoSurface(surface);
        }
        this.player = player;
        // Without a surface yet, the player is attached later by the task that onSurfaceCreated
        // posts, which reads this field.
        if (player != null && surface != null) {
            player.setVideoSurface(surface);
        }
    }

    /** null draws the frames as they are. */
    public void setGlShader(@Nullable final GlShader glShader) {
        // The old shader is released and the new one stored on the GL thread, where its GL objects
        // live; setup runs on the next draw.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                shader.release();
                shader = glShader != null ? glShader : new GlShader();
                shaderReady = false;
            }
        });
        requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        texture = textures[0];
        // A SurfaceTexture can only fill an external OES texture, so that target is bound and
        // given linear filtering.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        final SurfaceTexture oldTexture = surfaceTexture;
        surfaceTexture = new SurfaceTexture(texture);
        surfaceTexture.setOnFrameAvailableListener(this);
        final Surface newSurface = new Surface(surfaceTexture);
        shaderReady = false;
        // The player is handed its surface on the main thread.
        post(new Runnable() {
            @Override
            public void run() {
                Surface old = surface;
                surface = newSurface;
                if (player != null) {
                    if (old != null) {
                        player.clearVideoSurface(old);
                    }
                    player.setVideoSurface(newSurface);
                }
                // The old surface and texture are released only after the player has been cleared
                // from the old surface and given the new one.
                if (old != null) {
                    old.release();
                }
                if (oldTexture != null) {
                    oldTexture.release();
                }
            }
        });
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (!shaderReady) {
            shader.setup();
            shaderReady = true;
        }
        // Latches the newest frame into the texture; this must run on the GL thread while the
        // context is current.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(stMatrix);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        shader.draw(texture, stMatrix);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Each new frame from the player schedules one onDrawFrame pass.
        requestRender();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The player is detached from the surface before the surface is released, and then the
        // texture is released.
        if (surface != null) {
            if (player != null) {
                player.clearVideoSurface(surface);
            }
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }
}
