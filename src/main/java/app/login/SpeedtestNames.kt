package app.login

/** The name the ping measurement uses for one ping result. */
typealias DataPing = Ping

/** The name SpeedResultMapper uses for one download measurement. */
typealias SpeedTestResult = Speed
