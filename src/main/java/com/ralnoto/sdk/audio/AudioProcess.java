package com.ralnoto.sdk.audio;

import android.app.Activity;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.widget.Toast;

import com.ralnoto.sdk.tools.LogUtils;

/**
 * Runs full-duplex 16-bit PCM audio. The caller's write() queues playback bytes, and
 * AudioTrackThread plays them one frame at a time, saving each played frame as the far-end
 * reference. AudioRecordThread reads microphone frames, cancels echo against those references, and
 * queues the results for read(). Calls must go init, then start, then write and read, then close.
 * The threads share the bInitFlag, bTrackFlag and bAecRestartFlag fields and the three ByteString
 * queues. Clearing bInitFlag in close stops both loops.
 */
public class AudioProcess {
	private static final String TAG = "jni.AudioProcess";
	protected AudioTrack MyAudioTrack = null;
	protected AudioRecord MyAudioRecord = null;
	protected static Context m_Context = null;
	protected boolean bInitFlag = false;
	protected boolean bStartFlag = false;
	protected boolean bAecRestartFlag = false;
	protected boolean bTrackFlag = false;
	protected int iMaxRecodeSize = Integer.MAX_VALUE;
	protected int m_iSamples = 8000;
	protected int m_iChannel = 1;
	/**
	 * Starts at the native minimum frame size; the constructor then enlarges it.
	 */
	protected int m_iOnceRunMinByteLen = AcousticEchoCancellation.GetOnceRunMinByteLen();

	protected ByteString AudioTrackBuf = new ByteString();
	protected ByteString AudioRecordBuf = new ByteString();
	protected ByteString AudioAECBuf = new ByteString();

	public AudioProcess() {
		// Doubles the frame size until it is at least 1024 bytes. For example, 320 becomes 640 and
		// then 1280; a starting value of 1024 or more is left unchanged.
		for (;;) {
			if (m_iOnceRunMinByteLen < 1024) {
				m_iOnceRunMinByteLen *= 2;
			} else {
				break;
			}
		}
	}

	public int init(int samples, int channel, int max_record_size, Context context, int reserved) {
		// m_Context is static and is stored before the re-init check, so every instance shares it,
		// and it is replaced even when this call then fails.
		m_Context = context;
		if (bInitFlag == true) {
			return -1;
		}

		int TrackChannel;
		int RecordChannel;
		// Only 1 or 2 channels are accepted. Any other count returns -2 before any audio object is
		// created.
		if (channel == 1) {
			TrackChannel = AudioFormat.CHANNEL_OUT_MONO;
			RecordChannel = AudioFormat.CHANNEL_IN_MONO;
		} else if(channel == 2) {
			TrackChannel = AudioFormat.CHANNEL_OUT_STEREO;
			RecordChannel = AudioFormat.CHANNEL_IN_STEREO;
		} else {
			return -2;
		}

		LogUtils.w(TAG, "OnceRunMinByteLen=" + m_iOnceRunMinByteLen);

		int iTrackSize = AudioTrack.getMinBufferSize(samples, TrackChannel, AudioFormat.ENCODING_PCM_16BIT);
		int iRecordSize = AudioRecord.getMinBufferSize(samples, RecordChannel, AudioFormat.ENCODING_PCM_16BIT);
		
		LogUtils.w(TAG, "iTrackSize="+iTrackSize+",iRecordSize="+iRecordSize);
		
		// Rounds each platform minimum buffer up to a multiple that holds at least one frame. With
		// a frame of 1280 bytes, a minimum of 640 stays 1280, and a minimum of 1000 becomes (1 +
		// 1) * 1000 = 2000.
		iTrackSize = (m_iOnceRunMinByteLen / iTrackSize + (m_iOnceRunMinByteLen % iTrackSize > 0 ? 1 : 0)) * iTrackSize;
		iRecordSize = (m_iOnceRunMinByteLen / iRecordSize + (m_iOnceRunMinByteLen % iRecordSize > 0 ? 1 : 0)) * iRecordSize;

		LogUtils.w(TAG, "iTrackSize="+iTrackSize+",iRecordSize="+iRecordSize);
		
		if (max_record_size <= 0) {
			// Default cap: the record buffer size rounded up to the next whole frame. For example,
			// 2000 bytes with 1280-byte frames gives (1 + 1) * 1280 = 2560.
			iMaxRecodeSize = (iRecordSize / m_iOnceRunMinByteLen + 1) * m_iOnceRunMinByteLen;
		} else {
			iMaxRecodeSize = max_record_size;
		}

		MyAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, samples, RecordChannel, AudioFormat.ENCODING_PCM_16BIT, iRecordSize);
		if (MyAudioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
			return -3;
		}

		MyAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, samples, TrackChannel, AudioFormat.ENCODING_PCM_16BIT, iTrackSize, AudioTrack.MODE_STREAM);
		if (MyAudioTrack.getState() == AudioRecord.STATE_UNINITIALIZED) {
			return -4;
		}
		
		// These are stored only on success, and AudioRecordThread uses them to configure each echo
		// canceller.
		m_iSamples = samples;
		m_iChannel = channel;
		
		bInitFlag = true;
		return 0;
	}

	public int start() {
		if (bInitFlag != true) {
			return -1;
		}

		if (MyAudioTrack == null | MyAudioRecord == null) {
			return -2;
		}
		
		if (MyAudioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
			return -3;
		}

		if (bStartFlag == true) {
			return -4;
		}
		// Set before the threads start, so a second start returns -4. Only close clears this flag.
		bStartFlag = true;

		setSpeakerphoneOn(true);

		// Playback and recording start before the two threads that feed and drain them.
		MyAudioTrack.play();
		MyAudioRecord.startRecording();

		AudioRecordThread MyAudioRecordThread = new AudioRecordThread();
		new Thread(MyAudioRecordThread).start();

		AudioTrackThread MyAudioTrackThread = new AudioTrackThread();
		new Thread(MyAudioTrackThread).start();

		return 0;
	}

	public int write(byte[] buffer, int byteOffset, int byteCount) {
		if (bInitFlag != true) {
			return -1;
		}

		// The sum check catches int overflow: an offset of Integer.MAX_VALUE with a count of 1
		// wraps to a negative number and is rejected.
		if (buffer == null | byteOffset < 0 | byteCount < 0 | byteOffset+byteCount < 0 | byteOffset+byteCount > buffer.length) {
			return -2;
		}
		// The bytes are only queued here; AudioTrackThread takes them out one frame at a time.
		return AudioTrackBuf.write(buffer, byteOffset, byteCount);
	}

	public int read(byte[] buffer, int byteOffset, int byteCount) {
		if (bInitFlag != true) {
			return -1;
		}
		
		if (buffer == null | byteOffset < 0 | byteCount < 0 | byteOffset+byteCount < 0 | byteOffset+byteCount > buffer.length) {
			return -2;
		}
		
		// If a full read succeeds at once, this returns right away. Otherwise it polls every 5 ms
		// until byteCount bytes are available, which can block for as long as the object stays
		// open. If close clears bInitFlag while waiting, it returns -3.
		if (AudioRecordBuf.read(buffer, byteOffset, byteCount) != byteCount) {
			while (bInitFlag == true) {
				if (AudioRecordBuf.read(buffer, byteOffset, byteCount) != byteCount) {
					try {
						Thread.sleep(5);
					} catch (Exception e) {
					}
				} else {
					break;
				}
			}

			if (bInitFlag != true) {
				return -3;
			}
		}

		return byteCount;
	}

	public void flush() {
		// Drops any queued microphone audio by replacing the queue; the record thread writes its
		// later frames into the new queue.
		AudioRecordBuf = new ByteString();
	}

	public static int setSpeakerphoneOn(boolean on) {
		// Returns -1 before the first init and after close, because close clears the shared
		// context.
		if (m_Context == null) {
			return -1;
		}
		((AudioManager) m_Context.getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(on);
		return 0;
	}

	public static int setMicrophoneMute(boolean on) {
		if (m_Context == null) {
			return -1;
		}
		((AudioManager) m_Context.getSystemService(Context.AUDIO_SERVICE)).setMicrophoneMute(on);
		return 0;
	}

	public int close() {
		if (MyAudioTrack == null | MyAudioRecord == null) {
			return -1;
		}
		if (bInitFlag != true) {
			return -2;
		}

		// Clearing this first ends both thread loops and makes a blocked read return -3.
		bInitFlag = false;

		// Waits at most 100 * 10 ms, about one second, while the track reports that it is playing,
		// giving the threads time to leave their loops before the audio objects are released.
		for (int i = 0; MyAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING; i++) {
			if (i >= 100) {
				break;
			}
			try {
				Thread.sleep(10);
			} catch (Exception e) {
			}
		}

		MyAudioTrack.stop();
		MyAudioTrack.release();

		MyAudioRecord.stop();
		MyAudioRecord.release();

		MyAudioTrack = null;
		MyAudioRecord = null;
		bStartFlag = false;
		
		// Clears the static context, so setSpeakerphoneOn and setMicrophoneMute return -1 until
		// init runs again.
		m_Context = null;
		
		LogUtils.w(TAG, "close();");
		return 0;
	}

	protected class OnUiThread implements Runnable {
	    Context OnUiThreadContext = null;
	    CharSequence OnUiThreadText = null;
	    int OnUiThreadDuration = 0;
		
		public OnUiThread(Context context, CharSequence text, int duration) {
	        OnUiThreadContext = context;
	        OnUiThreadText = text;
	        OnUiThreadDuration = duration;
	    }

		@Override
		public void run() {
	        // Any duration other than LENGTH_SHORT, including unknown values, shows a long toast.
	        if (OnUiThreadDuration == Toast.LENGTH_SHORT) {
	        	Toast.makeText(OnUiThreadContext, OnUiThreadText, Toast.LENGTH_SHORT).show();
	        } else if (OnUiThreadDuration == Toast.LENGTH_LONG) {
	        	Toast.makeText(OnUiThreadContext, OnUiThreadText, Toast.LENGTH_LONG).show();
	        } else {
	        	Toast.makeText(OnUiThreadContext, OnUiThreadText, Toast.LENGTH_LONG).show();
	        }
		}
	}; 

	protected void ToastMakeText(Activity context, CharSequence text, int duration) {
		// Posts the toast to the activity's UI thread and passes the application context rather
		// than the activity itself.
		context.runOnUiThread(new OnUiThread(context.getApplicationContext(), text, duration));
	}
	
	protected class AudioTrackThread implements Runnable {
		protected int SaveFar(byte[] buffer, int byteOffset, int byteCount) {
			return AudioAECBuf.write(buffer, byteOffset, byteCount);
		}

		protected int Recv(byte[] buffer, int byteOffset, int byteCount) {
			return AudioTrackBuf.read(buffer, byteOffset, byteCount);
		}

		@Override
		public void run() {
			byte[] byteBuf = new byte[m_iOnceRunMinByteLen];
			byte[] byteEmpty = new byte[m_iOnceRunMinByteLen];
			// This local flag hides the outer field; the loop condition reads
			// AudioProcess.this.bInitFlag explicitly. Here the local flag only marks whether the
			// initial backlog has been drained.
			boolean bInitFlag = false;
			
			Stdlibc.memset(byteEmpty, 0, 0, m_iOnceRunMinByteLen);

			for (; AudioProcess.this.bInitFlag == true;) {
				if (Recv(byteBuf, 0, m_iOnceRunMinByteLen) == m_iOnceRunMinByteLen) {
					if (bInitFlag == false) {
						// On the first full frame, this keeps reading full frames until less than
						// a frame is queued, dropping audio that piled up before playback began.
						for (;;) {
							if (Recv(byteBuf, 0, m_iOnceRunMinByteLen) != m_iOnceRunMinByteLen) {
								break;
							}
						}
						bInitFlag = true;
					}
					
					// Each played frame is saved as the far-end reference before it goes to the
					// track, so the record thread can pair it with a microphone frame.
					SaveFar(byteBuf, 0, m_iOnceRunMinByteLen);
					MyAudioTrack.write(byteBuf, 0, m_iOnceRunMinByteLen);
					// Once this is set, the record thread starts cancelling echo, and this thread
					// fills any gaps with silence.
					bTrackFlag = true;
				} else {
					// Until the first real frame has played, this thread idles in 10 ms steps and
					// writes nothing.
					if (bTrackFlag != true) {
						try { Thread.sleep(10); } catch (Exception e) { }
						continue;
					}

					// On an underrun, silence is written to both the reference queue and the
					// track, so each playback frame still gets exactly one far-end reference.
					SaveFar(byteEmpty, 0, m_iOnceRunMinByteLen);
					MyAudioTrack.write(byteEmpty, 0, m_iOnceRunMinByteLen);
					
					try { Thread.sleep(1); } catch (Exception e) { }
				}
			}
		}
	}

	protected class AudioRecordThread implements Runnable {
		protected int GetFar(byte[] buffer, int byteOffset, int byteCount) {
			return AudioAECBuf.read(buffer, byteOffset, byteCount);
		}

		protected int Send(byte[] buffer, int byteOffset, int byteCount) {
			AudioRecordBuf.write(buffer, byteOffset, byteCount);

			return 0;
		}

		@Override
		public void run() {
			byte[] byteBuf = new byte[m_iOnceRunMinByteLen];
			byte[] byteFar = new byte[m_iOnceRunMinByteLen];
			AcousticEchoCancellation MyAEC = new AcousticEchoCancellation();
			// Each run of this thread builds its own canceller with the samples and channel count
			// stored by init.
			MyAEC.Set(m_iSamples, m_iChannel, 2);
			System.out.println("m_iOnceRunMinByteLen="+m_iOnceRunMinByteLen);
			
			for (; bInitFlag == true;) {
				int iRet = MyAudioRecord.read(byteBuf, 0, m_iOnceRunMinByteLen);
				// A short or failed mic read ends this thread for good; the canceller is released
				// after the loop.
				if (iRet != m_iOnceRunMinByteLen) {
					LogUtils.w(TAG, "AudioRecord.read() != m_iOnceRunMinByteLen,iRet="+iRet);
					
					break;
				}

				// Frames captured before playback starts are queued for read() without echo
				// cancellation.
				if (bTrackFlag == true) {
					// If no far-end frame is waiting, the canceller is rebuilt from scratch and
					// this mic frame is sent unprocessed.
					if (GetFar(byteFar, 0, m_iOnceRunMinByteLen) != m_iOnceRunMinByteLen) {
						System.out.println("GetFar != m_iOnceRunMinByteLen");
						System.out.println("Restart Aec! bTrackFlag="+bTrackFlag);

						MyAEC.Release();
						MyAEC = new AcousticEchoCancellation();
						MyAEC.Set(m_iSamples, m_iChannel, 2);
					} else {
						MyAEC.Run(byteBuf, 0, byteFar, 0, m_iOnceRunMinByteLen);
					}
				}

				Send(byteBuf, 0, m_iOnceRunMinByteLen);
				
				// When the flag is set, the canceller is rebuilt after the current frame, and the
				// flag is cleared so this happens only once per request.
				if (bAecRestartFlag != false) {
					bAecRestartFlag = false;
					System.out.println("Restart Aec! bAecRestartFlag="+bAecRestartFlag);

					MyAEC.Release();
					MyAEC = new AcousticEchoCancellation();
					MyAEC.Set(m_iSamples, m_iChannel, 2);
				}
			}

			// Frees the native handle however the loop ended, whether close cleared bInitFlag or a
			// mic read came up short.
			MyAEC.Release();
		}
	}
}
