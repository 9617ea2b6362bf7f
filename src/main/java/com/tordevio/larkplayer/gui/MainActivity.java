package com.tordevio.larkplayer.gui;

/**
 * Adds nothing; all behaviour is inherited from com.music.player.main.MainActivity.
 */
public class MainActivity extends com.music.player.main.MainActivity {}
