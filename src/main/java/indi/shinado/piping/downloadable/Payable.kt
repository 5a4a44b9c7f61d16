package indi.shinado.piping.downloadable

/** Something in the store that can be bought. */
interface Payable
