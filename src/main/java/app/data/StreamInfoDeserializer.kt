package app.data

import app.json.JsonDeserializer
import cyridor.apps.dataclasses.videobuster.de.DataStreamInfo

/**
 * Deserializer for the stream info answer: the first element of the JSON array.
 */
class StreamInfoDeserializer : JsonDeserializer<DataStreamInfo>(10)
