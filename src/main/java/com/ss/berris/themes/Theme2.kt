package com.ss.berris.themes

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

/** A saved theme: its preview image and the theme's JSON. */
@Table(name = "Theme2")
class Theme2(
    @Column(name = "preview") var preview: String = "",
    @Column(name = "json") var json: String = "",
) : Model()
