package com.music.player.media

// Callers know the media library under this name; its body is MediaRepository.
typealias MediaLibraryManager = MediaRepository
