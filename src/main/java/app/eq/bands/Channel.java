/*
 * Builds one mixer channel's parameters (fader and on, plus optional pan, stereo, mono and mono
 * level) and a row of send buses, then routes text automation points into those parameters. The
 * constructor registers each parameter with the session listener and, when the channel info is
 * ready, also registers the channel's automation node. The load methods add the optional
 * parameters later. Send buses come in pairs, where the odd bus reuses the even bus's pan and
 * type. process pushes a direction value into the matching pair slot on every enabled track that
 * has the same bus count.
 */
package app.eq.bands;

import app.mixer.channel.ChannelInfo;
import app.mixer.label.LabelFlags;
import app.mixer.node.MixNode;
import app.mixer.node.Slot;
import app.model.PathNode;
import app.model.PointWriter;
import app.network.session.SessionListener;
import app.scale.ScaleSet;
import app.track.TrackContainer;
import app.track.slot.Track;
import app.util.NumberFormatter;

public final class Channel extends MixNode implements PointWriter
{
        /**
         * Automation node built from base + name with this channel as its point writer, so its
         * values arrive through writePoint.
         */
        private final PathNode      automation ;         
        private final TrackContainer host ;
  
        
    public Channel(String base , String name , ChannelInfo info , LabelFlags flags)
        {
        this.automation =  new PathNode(base + name , info.mixer , this) ;
        this.host       =  info.mixer ;
        this.flags      =  flags ;
        boolean  ready  = info.ready ;

        SessionListener param = info.param ; 
        
        this.fader      = info.mixer.createParam(base + name + "/fader" , 0F) ;   param.onValueChanged(fader , ready) ; 
        this.on         = info.mixer.createParam(base + name + "/on"    , true);  param.onValueChanged(on    , ready) ;
        
        int count  = 0 ;
        int offset = 0 ;
        
        // Bus count and first bus order come from the host options. When both flags are set, the
        // locked branch runs last and wins. With neither flag the array is empty and isActive
        // returns false.
        if (flags.visible) { count =  host.options.matrixCount ;  offset = host.options.busEnd ; }
        
        if (flags.locked)  { count =  host.options.busCount ;   offset = host.options.fxEnd  ; }
        
        this.slots = new  SendBus[count] ;
        
        if (count > 0)
            {
            String   path = base + "/mix/" ;
            String   text ;
        
            for (int i = 0  ; i < count  ; i++)
                {
                // Bus numbers start at one and are padded to two digits, so i = 0 gives base +
                // "/mix/01". The path uses base only, not name.
                text  = NumberFormatter.toTwoDigits(i + 1) ;
                text  = path + text ;

                // even buses own pan and type, odd buses share them with the previous one
                if ((i % 2) == 0)  
                    { 
                    this.slots[i] = new SendBus(text , info , offset + i     , true) ;  
                    }
                    
                else   
                    {
                    this.slots[i] = new SendBus(text , info , offset + i     , this.slots[i - 1]) ;
                    }
                }
            }
        
        // The automation node is registered only after every parameter and bus exists, and only
        // when the info is ready.
        if (ready) param.onValue(this.automation) ;
        }
        
    /**
     * pan, stereo and mono are created only by these load methods, so writePoint nodes 3 to 6 rely
     * on the matching method having run.
     */
    public final void loadPan(String base , String name , ChannelInfo info) 
        {
        this.pan  = info.mixer.createParam(base + name + "/pan" , 0.5F) ;   
        info.param.onValueChanged(pan , info.ready) ;
        }
        
    public final void loadStereo(String base , String name , ChannelInfo info) 
        {
        this.stereo = info.mixer.createParam(base + name + "/st" , true) ;  
        info.param.onValueChanged(stereo , info.ready) ;
        }
        
    public final void loadMono(String base , String name , ChannelInfo info) 
        {                                                                                                
        this.mono  = info.mixer.createParam(base + name + "/mono" , false) ;   info.param.onValueChanged(mono , info.ready) ;
        monoLevel  = info.mixer.createParam(base + name + "/mlevel" , 0F) ;    info.param.onValueChanged(monoLevel , info.ready) ;
        }
             
     @Override   
    public final void update()
        {
        if (automation  != null)
            {
            // Reactivates this channel's automation first, then each send bus does the same
            // through its own update.
            automation.activate(); 

            for (Slot sendBus : slots) 
                {
                sendBus.update() ;
                }    
            }        
        }
        
     @Override
    public final boolean isActive()
        {
        return slots.length != 0 ;      
        }
        
     @Override
    public final void process(TrackContainer tracks , int direction , int offset)
        {
        // Rounds the offset down to an even slot, so 5 becomes 4 and the write lands on the bus
        // that owns the pair's shared type parameter.
        offset  =  offset - (offset % 2) ; 
        
        int count =  slots.length ;
    
        for (Track track : tracks.tracks)
            {  
            if (track.voice.enabled)
                {
                // Tracks whose gate has a different slot count are skipped, which keeps offset
                // inside their array whenever it is inside this channel's.
                if (track.gate.slots.length == count)  
                    {
                    // the value is set twice, 6 ms apart
                    track.gate.slots[offset].type.setValue(direction , this) ;
                    
                    try
                        {
                        // Blocks the calling thread for 6 ms per matching track. An interrupt is
                        // swallowed and the second write still happens.
                        Thread.sleep(6) ;
                        }
                    
                    catch(InterruptedException exc) {}
                
                    track.gate.slots[offset].type.setValue(direction , this) ;
                    }
                }
            }
        }
           
     @Override
    public final void writePoint(int node, String value)
        {
        ScaleSet scale = host.clips ;
        
        switch(node)
            {
            case 1 : 
            
                // Node 1 sets on through PathNode.isNegative. Nodes 2 and 6 go through parseValue
                // and the coordinate scale, node 4 through Float.parseFloat and the ratio scale.
                // Node 6 then falls into default, which only breaks.
                on.setValue(PathNode.isNegative(value) , null) ;  break ;
                
            case 2 : 
            
                float faderValue =  PathNode.parseValue(value) ;      
                float faderPos   =  scale.coordScale.toPosition(faderValue) ;
                
                fader.setValue(faderPos , null) ; break ;
            
            case 3 : 
            
                if (stereo != null)                                   
                    {
                    stereo.setValue(PathNode.isNegative(value) ,  null) ;                
                    break ;
                    }
                // without a stereo parameter the value is taken as pan
                
            case 4 : 
            
                float panValue =  Float.parseFloat(value)  ;
                float panPos   =  scale.ratioScale.toPosition(panValue) ;
                
                pan.setValue(panPos , null) ;                               
                
                break ;
                
            case 5 : 
            
                mono.setValue(PathNode.isNegative(value) , null) ;  break ;
            
            case 6 : 
            
                float levelValue =  PathNode.parseValue(value) ;
                float levelPos   =  scale.coordScale.toPosition(levelValue) ;
                
                monoLevel.setValue(levelPos , null)  ;
            
            default:  break ;
            }
        }
    }
