package com.ss.arison

/** Runs the pipe of a "pipe://id=N/exe=X" script. */
class StartPipeEvent(val script: String)
