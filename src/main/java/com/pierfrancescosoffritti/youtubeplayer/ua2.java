package com.pierfrancescosoffritti.youtubeplayer;

public abstract class ua2 implements YouTubePlayer.uba {

    @Override
    public void µ() { }

    @Override
    public void ¥(String error) { }

    @Override
    public void º(String videoId, String something) { }

    @Override
    public void Ã(String videoId, String something) { }

    @Override
    public void ¤(int state) { }

    @Override
    public void À(int state) { }

    @Override
    public void Á(int quality) { }

    @Override
    public void ¢(double fraction) { }

    @Override
    public void Å(float something) { }

    @Override
    public void ª(float something) { }

    @Override
    public void £(String videoId) { }
}
