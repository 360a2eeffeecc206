{"variant":{"width":340,"height":160},
 "views":[
  {"name":"name_lbl","type":"Label","left":10,"top":10,"width":100,"height":50,"valign":"CENTER","textsize":15,"textcolor":"#FFFFFFFF"},
  {"name":"name_et","type":"EditText","left":110,"top":10,"width":220,"height":50,"singleline":true,"textsize":15},
  {"name":"room_lbl","type":"Label","left":10,"top":80,"width":100,"height":50,"valign":"CENTER","textsize":15,"textcolor":"#FFFFFFFF"},
  {"name":"room_et","type":"EditText","left":110,"top":80,"width":220,"height":50,"singleline":true,"textsize":15}
 ]}
