package app.core

/** The config of one ad source of a placement (its id, price, expiry...). */
typealias SourceConfig = AdSourceConfig
