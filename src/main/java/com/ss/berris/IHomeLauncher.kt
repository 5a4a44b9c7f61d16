package com.ss.berris

/** The home screen, as the parts it opens see it. */
interface IHomeLauncher
