{"variant":{"width":320,"height":480},
 "views":[
  {"name":"hora_btn","type":"Button","left":50,"top":70,"width":220,"height":44,"text":"Set time"},
  {"name":"genpass_btn","type":"Button","left":60,"top":120,"width":200,"height":44,"text":"Generate passcode"},
  {"name":"mngpass_btn","type":"Button","left":60,"top":170,"width":200,"height":44,"text":"Import cards and passcodes"},
  {"name":"ctmpass_btn","type":"Button","left":60,"top":220,"width":200,"height":44,"text":"Custom passcode"},
  {"name":"wkbd_btn","type":"Button","left":60,"top":270,"width":200,"height":44,"text":"Wireless devices"},
  {"name":"freeze_btn","type":"Button","left":60,"top":320,"width":200,"height":44,"text":"Freeze lock"},
  {"name":"addhuella_btn","type":"Button","left":60,"top":370,"width":200,"height":44,"text":"Add fingerprint"},
  {"name":"showpass_btn","type":"Button","left":60,"top":20,"width":200,"height":44,"text":"Lock passcodes"},
  {"name":"rotation_btn","type":"Button","left":60,"top":420,"width":200,"height":44,"text":"Unlock direction"}
 ]}
